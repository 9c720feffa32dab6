/*
 * Photo row model: folder and fileName say where TakePhotoActivity saves and uploads the picture,
 * and imagePath holds the saved local file that the row shows.
 */
package me.ixnevia.formmaster.model;

public class FormElementImage extends BaseFormElement {

    private String mFolder;
    private String mFileName;
    /**
     * Null until a photo is saved; while it is null, the image row shows no bitmap.
     */
    private String mImagePath;

    public static FormElementImage createInstance(String folder, String fileName) {
        FormElementImage image = new FormElementImage();
        image.mFolder = folder;
        image.mFileName = fileName;
        return image;
    }

    public String getFolder() {
        return mFolder;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }
}
