// Stand-in for Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageView: only its
// Guidelines option, which the app passes to CropImage.activity(..).setGuidelines(..).
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    public enum Guidelines {OFF, ON_TOUCH, ON}

    private CropImageView() {
    }
}
