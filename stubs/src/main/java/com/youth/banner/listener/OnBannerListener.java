// Stand-in for banner 1.x (com.youth.banner.listener): told which page of a Banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
