/*
 * Dialog that previews a bitmap before it is used as a profile picture. newInstance compresses the
 * bitmap to PNG bytes in the arguments bundle, and onCreateView decodes them back for the image
 * view. The confirm button hands that bitmap to the host activity's EditProfilePicInteface
 * callback and then dismisses. The close button dismisses without calling back.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.interfaceclass.EditProfilePicInteface;

import java.io.ByteArrayOutputStream;

public class PhotoPreviewFragment extends DialogFragment {

    private Bitmap bitmap;
    private ImageView photoView;
    private TextView confirmView;
    private EditProfilePicInteface listener;
    private ImageButton closeButton;

    public static PhotoPreviewFragment newInstance(Bitmap bitmap) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored; keeping bytes in the arguments
        // lets the image survive the fragment being re-created.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
        byte[] bytes = bs.toByteArray();
        Bundle args = new Bundle();
        args.putByteArray("image", bytes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface leaves listener unset, because the cast
            // failure is swallowed.
            listener = (EditProfilePicInteface) activity;
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_editprofilepic, container, false);
        photoView = (ImageView)view.findViewById(R.id.imgPreviewEditPic);
        confirmView = (TextView)view.findViewById(R.id.txtConfirm);
        closeButton = (ImageButton) view.findViewById(R.id.btnPreviewEditPicClose);

        // If the bytes are absent, bitmap keeps its earlier value, which is null on a fresh
        // instance; decodeByteArray also returns null for bytes it cannot decode.
        if(getArguments().containsKey("image")){
            if(getArguments().getByteArray("image")!=null) {
                byte[] byteArray = getArguments().getByteArray("image");
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            }
        }
        photoView.setImageBitmap(bitmap);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap passed on is the decoded copy, not the object given to newInstance.
                listener.onProfilePicReady(bitmap);
                getDialog().dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }
}
