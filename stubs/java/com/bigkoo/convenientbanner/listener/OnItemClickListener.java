package com.bigkoo.convenientbanner.listener;

/** Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), which no registry serves: a tap on a page. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
