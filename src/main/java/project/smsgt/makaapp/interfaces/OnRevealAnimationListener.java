package project.smsgt.makaapp.interfaces;

/**
 * Told when a circular reveal has finished hiding or showing its view.
 */
public interface OnRevealAnimationListener {
    void onRevealHide();

    void onRevealShow();
}
