/*
 * Inflates fragment_first_layout as this fragment's view and holds no state or listeners of its
 * own.
 */
package com.example.strangedust.model.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.strangedust.R;

public class FirstFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
        // Passing false leaves attaching the view to the fragment manager, which adds the returned
        // view to container.
        return inflater.inflate(R.layout.fragment_first_layout,container,false);
    }
}
