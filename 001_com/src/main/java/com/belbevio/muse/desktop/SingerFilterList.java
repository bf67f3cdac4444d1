/*
 * Builds, once and at construction, the ordered list of singer filters. Each filter pairs an area
 * code and a gender code with the string resources that name them. The labels are read from the
 * Application's resources at that moment, so they stay in the language that was active then.
 * FeatureFlags.isXiaomiDevice decides which set is built; it returns false, so this build takes
 * the second branch.
 */
package com.belbevio.muse.desktop;

import android.app.Application;

import com.huiaichang.sdm.desktop.R;

import java.util.ArrayList;
import java.util.List;

public class SingerFilterList {

    private List<SingerFilter> filters = new ArrayList<>();

    public SingerFilterList(Application app) {
        if (FeatureFlags.isXiaomiDevice()) {
            // This branch filters by area only. It has ten entries: the first uses empty codes
            // with the singer_area_all and singer_type_all resources, and every entry has an empty
            // gender code.
            filters.add(new SingerFilter("", R.string.singer_area_all, app.getString(R.string.singer_area_all),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));

            filters.add(new SingerFilter("大陆", R.string.singer_area_mainland, app.getString(R.string.singer_area_mainland),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));

            filters.add(new SingerFilter("港台", R.string.singer_area_hk_tw, app.getString(R.string.singer_area_hk_tw),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));

            filters.add(new SingerFilter("日本", R.string.singer_area_japan, app.getString(R.string.singer_area_japan),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));

            filters.add(new SingerFilter("韩国", R.string.singer_area_korea, app.getString(R.string.singer_area_korea),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));

            filters.add(new SingerFilter("泰国", R.string.singer_area_thailand, app.getString(R.string.singer_area_thailand),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));

            filters.add(new SingerFilter("越南", R.string.singer_area_vietnam, app.getString(R.string.singer_area_vietnam),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));

            filters.add(new SingerFilter("马来", R.string.singer_area_malaysia, app.getString(R.string.singer_area_malaysia),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));

            filters.add(new SingerFilter("缅甸", R.string.singer_area_myanmar, app.getString(R.string.singer_area_myanmar),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));

            filters.add(new SingerFilter("欧美", R.string.singer_area_west, app.getString(R.string.singer_area_west),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));


        } else {
            // Both branches begin with the same entry, which has empty area and gender codes.
            filters.add(new SingerFilter("", R.string.singer_area_all, app.getString(R.string.singer_area_all),
                    "", R.string.singer_type_all, app.getString(R.string.singer_type_all)));

            // The mainland and Hong Kong/Taiwan area codes each appear twice, once with the male
            // gender code and once with the female one, so an area code alone does not identify an
            // entry.
            filters.add(new SingerFilter("大陆", R.string.singer_area_mainland, app.getString(R.string.singer_area_mainland),
                    "男", R.string.singer_type_male, app.getString(R.string.singer_type_male)));

            filters.add(new SingerFilter("大陆", R.string.singer_area_mainland, app.getString(R.string.singer_area_mainland),
                    "女", R.string.singer_type_female, app.getString(R.string.singer_type_female)));

            filters.add(new SingerFilter("港台", R.string.singer_area_hk_tw, app.getString(R.string.singer_area_hk_tw),
                    "男", R.string.singer_type_male, app.getString(R.string.singer_type_male)));

            filters.add(new SingerFilter("港台", R.string.singer_area_hk_tw, app.getString(R.string.singer_area_hk_tw),
                    "女", R.string.singer_type_female, app.getString(R.string.singer_type_female)));


            // The last two entries share the team gender code and differ only by the China and
            // foreign area codes, which gives seven entries in total.
            filters.add(new SingerFilter("中国", R.string.singer_area_china, app.getString(R.string.singer_area_china),
                    "组合", R.string.singer_type_team, app.getString(R.string.singer_type_team)));

            filters.add(new SingerFilter("外国", R.string.singer_area_foreign, app.getString(R.string.singer_area_foreign),
                    "组合", R.string.singer_type_team, app.getString(R.string.singer_type_team)));
        }
    }

    /**
     * Returns the internal list itself, so a caller that changes the list changes this object's
     * filters.
     */
    public List<SingerFilter> getFilters() {
        return filters;
    }
}
