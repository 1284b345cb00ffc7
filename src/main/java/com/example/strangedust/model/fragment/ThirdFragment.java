package com.example.strangedust.model.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.strangedust.R;

/**
 * Third and last guide page; static like the first two. Leaving the guide is GuideActivity's skip
 * button, shown over every page.
 */
public class ThirdFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_third_layout, container, false);
    }
}
