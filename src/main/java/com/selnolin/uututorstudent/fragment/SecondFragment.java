/*
 * Fragment whose view is just the inflated fragment_second layout; it loads no data.
 */
package com.selnolin.uututorstudent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseFragment;

/**
 * Tab 2 of MainActivity. It shows a plain label.
 */
public class SecondFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_second, container, false);
    }
}
