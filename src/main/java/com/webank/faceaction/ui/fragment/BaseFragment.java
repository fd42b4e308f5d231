/*
 * Gives each SDK screen a shared frame. onCreateView inflates a base layout holding a title bar
 * and a content container, then calls the subclass's setFragmentView. That method fills the
 * container through setLayout and wires views through findView and setTitleListener. Those helpers
 * use rootView and content, so they only work from setFragmentView onward.
 */
package com.webank.faceaction.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.webank.faceaction.R;
import com.webank.faceaction.ui.component.TitleBar;

/** A screen of the SDK: the title bar over the layout the subclass sets in setFragmentView. */
public abstract class BaseFragment extends Fragment {
    private View rootView;
    private ViewGroup content;

    public abstract void setFragmentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wbcfmid_base_fragment_layout, container, false);
        content = (ViewGroup) rootView.findViewById(R.id.wbcf_mid_contain);
        setFragmentView();
        return rootView;
    }

    public void setLayout(int layoutId) {
        // Clearing first makes a second setLayout replace the content instead of stacking a new
        // layout under the old one.
        content.removeAllViews();
        LayoutInflater.from(getActivity()).inflate(layoutId, content, true);
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public void setTitleListener(TitleBar.BackListener listener) {
        ((TitleBar) rootView.findViewById(R.id.wbcf_mid_title_bar)).setClickListener(listener);
    }
}
