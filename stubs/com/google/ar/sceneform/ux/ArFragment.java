// Stand-in for com.google.ar.sceneform.ux.ArFragment of Sceneform UX (com.google.ar.sceneform.ux:sceneform-ux), which
// no registry here serves. See BaseArFragment.
package com.google.ar.sceneform.ux;

public class ArFragment extends BaseArFragment {
    public ArFragment() {
    }
}
