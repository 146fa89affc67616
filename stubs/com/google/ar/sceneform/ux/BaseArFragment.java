// Stand-in for com.google.ar.sceneform.ux.BaseArFragment of Sceneform UX (com.google.ar.sceneform.ux:sceneform-ux),
// which no registry here serves. A fragment whose view is the AR scene view (see ArSceneView: no ARCore session, no
// camera, nothing rendered). As the library does, it asks for the camera permission when it resumes without it. It
// takes the scene's updates and keeps the plane tap listener; with no AR frames there are no planes to tap, so that
// listener is never called.
package com.google.ar.sceneform.ux;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Scene;

public abstract class BaseArFragment extends Fragment implements Scene.OnUpdateListener {
    public interface OnTapArPlaneListener {
        void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent);
    }

    private ArSceneView arSceneView;
    private OnTapArPlaneListener onTapArPlaneListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arSceneView = new ArSceneView(inflater.getContext());
        arSceneView.getScene().addOnUpdateListener(this);
        return arSceneView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, RC_PERMISSIONS);
        }
    }

    private static final int RC_PERMISSIONS = 1010;

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public void setOnTapArPlaneListener(OnTapArPlaneListener listener) {
        onTapArPlaneListener = listener;
    }

    @Override
    public void onUpdate(FrameTime frameTime) {
    }
}
