package com.bigkoo.convenientbanner.holder;

/** Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), which no registry serves: makes one page holder. */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
