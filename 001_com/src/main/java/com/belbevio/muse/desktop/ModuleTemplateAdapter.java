/*
 * Shows a list of HomeModuleBean entries in a RecyclerView as focusable tiles whose layout comes
 * from template values. createHolder builds every item view in code from the first module's size,
 * margin and text settings. Each ModuleViewHolder finds its image and text children through the
 * tags that createItemView sets. bind then fills in each row's image and first text. Clicks pass
 * through a bounce animation before reaching the listener set with setOnItemClickListener, and
 * focus changes scale the tile.
 */
package com.belbevio.muse.desktop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.common.view.base.MuseTextView;
import com.belbevio.muse.desktop.feature.template.ModuleText;
import com.belbevio.muse.desktop.feature.template.bean.HomeModuleBean;
import com.huiaichang.sdm.desktop.R;

import java.util.List;

import skin.support.widget.SkinCompatImageView;

public class ModuleTemplateAdapter extends RecyclerView.Adapter {
  /**
   * The list passed to the constructor is kept as given, so later changes to it show up in
   * getItemCount and bind.
   */
  private List<HomeModuleBean> modules;

  private OnItemClickListener listener;

  public ModuleTemplateAdapter(List<HomeModuleBean> resourceData) {
    modules = resourceData;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return this.createHolder(parent,viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast always holds because createHolder is the only source of holders.
    this.bindItem((ModuleViewHolder) holder,position);
  }

  @Override
  public int getItemCount() {
    return this.modules.size();
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void bindItem(ModuleViewHolder holder, int position) {
    var bean = this.modules.get(position);
    holder.bind(bean);
  }

  // Every item view is laid out from the first module's template
  public ModuleViewHolder createHolder(ViewGroup parent, int viewType) {
    // viewType is ignored, so every holder uses the same template. With an empty list getItemCount
    // is 0, and no holder is requested.
    var item = this.modules.get(0);
    var itemView = createItemView(parent.getContext(), item);
    var holder = new ModuleViewHolder(itemView);

    return holder;
  }

  class ModuleViewHolder extends RecyclerView.ViewHolder {
    ImageView icon;

    TextView title;

    ModuleViewHolder(View itemView) {
      super(itemView);
      // The tags must match those set in createItemView. title stays null when the first module
      // has no texts, because then no text view is added.
      icon = (ImageView)itemView.findViewWithTag("ImageView");
      title= (TextView)itemView.findViewWithTag("TextView");
      // The click runs through the bounce animation helper, which then calls onItemClick2.
      ViewAnimations.bounceClick(itemView,()->{
        onItemClick2(itemView);
      });
    }

    private void onItemClick2(View v){
      if (listener != null) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is no longer
        // bound.
        listener.onItemClick(v, getAdapterPosition());
      }
    }

    public void bind(HomeModuleBean column) {
      // getColumns is passed as a drawable resource id.
      this.icon.setImageResource(column.getColumns());
      // Rows without text keep whatever the view showed before, since the text is only set when
      // present.
      if (title != null && column.getTexts() != null && !column.getTexts().isEmpty()) {
        title.setText(column.getTexts().get(0).getText());
      }
    }
  }

  private View createItemView(Context context, HomeModuleBean item) {
    skin.support.widget.SkinCompatFrameLayout itemView = new skin.support.widget.SkinCompatFrameLayout(context);
    // Each template value is halved before dp conversion. For example, a getPaddingBottom of 200
    // gives a width of 100 dp, and a getSpacing of 120 gives a height of 60 dp.
    var width = DensityUtils.dpToPx(context,item.getPaddingBottom() * 0.5f);
    var height = DensityUtils.dpToPx(context,item.getSpacing() * 0.5f);
    var params = new FrameLayout.LayoutParams(width,height);
    var leftMargin = DensityUtils.dpToPx(context,item.getMarginBottom() * 0.5f);
    params.leftMargin = leftMargin;
    var topMargin=DensityUtils.dpToPx(context,item.getPaddingTop() * 0.5f);
    params.topMargin = topMargin;
    itemView.setLayoutParams(params);
    // A 2 px inset, in raw pixels rather than dp, leaves the background drawable visible around
    // the full-size image.
    itemView.setPadding(2, 2, 2, 2);
    itemView.setBackgroundResource(R.drawable.ott_bg_tpl_item);

    var imageView = new SkinCompatImageView(context);
    imageView.setTag("ImageView");
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    itemView.addView(imageView, imgParams);

    if (item.getTexts() != null && !item.getTexts().isEmpty()) {
      ModuleText moduleText = item.getTexts().get(0);
      MuseTextView textView = new MuseTextView(context);
      textView.setTag("TextView");
      textView.setTextSize(moduleText.getHeight()*0.5f);
      textView.setTextColor(moduleText.getPadding());
      FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
      );
      var left = moduleText.getOffsetX()*0.5f;
      var textLeftMargin = DensityUtils.dpToPx(context,left);
      // The left margin is applied only when positive, while the top margin is always applied,
      // even when it is 0.
      if (textLeftMargin > 0) {
        textParams.leftMargin = textLeftMargin;
      }
      var top = moduleText.getWidth()*0.5f;
      var textTopMargin = DensityUtils.dpToPx(context,top);
      textParams.topMargin = textTopMargin;
      var right = moduleText.getOffsetY()*0.5f;
      var textRightMargin = DensityUtils.dpToPx(context,right);
      // A positive right offset pins the text to the end edge with that margin.
      if (textRightMargin > 0) {
        textParams.gravity = Gravity.END;
        textParams.rightMargin = textRightMargin;
      }

      if (moduleText.isBold()) {
        // A new FrameLayout.LayoutParams has gravity -1 (unspecified), so a value above 0 means
        // END was set just above. Bold then gives END | CENTER_HORIZONTAL; otherwise it gives
        // CENTER_HORIZONTAL alone.
        if (textParams.gravity > 0) {
          textParams.gravity = (textParams.gravity | Gravity.CENTER_HORIZONTAL);
        } else {
          textParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
      }

      itemView.addView(textView, textParams);
    }

    // Focusable so key navigation can move between tiles. The focus listener scales the focused
    // tile up and resets it on blur.
    itemView.setFocusable(true);
    itemView.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));

    return itemView;
  }


  private static void onFocusChanged(View view, boolean hasFocus) {
    if (hasFocus) {
      ViewAnimations.scaleUpSubtle2(view);
    } else {
      ViewAnimations.resetScale(view);
    }
  }


  public interface OnItemClickListener {
    void onItemClick(View view, int position);
  }
}
