package com.selnolin.uututorstudent.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.selnolin.uututorstudent.R;

/**
 * One page of the home and QuanQuan carousels: an ImageView showing the image at an absolute URL.
 */
public class NetworkImageHolderView implements Holder<String> {

    /**
     * createView runs before UpdateUI, which loads into the view made there.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // logo_wait shows while the image loads and stays if the load fails.
        Glide.with(context).load(data).placeholder(R.mipmap.logo_wait).error(R.mipmap.logo_wait).into(imageView);
    }
}
