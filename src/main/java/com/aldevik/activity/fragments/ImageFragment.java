package com.aldevik.activity.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldevik.activity.BaseOtherFragment;
import com.aldevik.activity.R;

public class ImageFragment extends BaseOtherFragment{
    private View rootView;
    private ImageView mImg;

    /**
     * The url travels in the arguments Bundle, so it is still present if the system recreates the
     * fragment.
     */
    public static ImageFragment newInstance(String url){
        Bundle args = new Bundle( );
        args.putString( "url",url );
        ImageFragment imageFragment = new ImageFragment();
        imageFragment.setArguments( args );
        return imageFragment;
    }
    @Override
    public View inflatView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate( R.layout.img_layout,container,false );
        return rootView;
    }

    @Override
    public void initView() {
        mImg = rootView.findViewById( R.id.img_img );
    }

    @Override
    public void initData() {
        String url = getArguments().getString( "url" );
        Glide.with( activity ).load( url ).into( mImg );
    }

    @Override
    public void setListener() {

    }
}
