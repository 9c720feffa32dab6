/*
 * Photo row: it shows the saved image, if any, and its button launches TakePhotoActivity with the
 * element's tag, folder and fileName. The photo's tag and local path come back to the hosting
 * activity through onActivityResult with request code 5012, not to this holder.
 */
package me.ixnevia.formmaster.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.galrodor.resortnavigator.R;
import com.galrodor.resortnavigator.forms.TakePhotoActivity;

import me.ixnevia.formmaster.model.BaseFormElement;
import me.ixnevia.formmaster.model.FormElementImage;

public class FormElementImageViewHolder extends FormElementHeaderViewHolder {

    private AppCompatImageView mImageView;
    private AppCompatButton mButton;

    public FormElementImageViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.formElementImage);
        mButton = itemView.findViewById(R.id.formElementButton);
    }

    @Override
    public void bind(int position, BaseFormElement formItem, Context context) {
        super.bind(position, formItem, context);
        FormElementImage image = (FormElementImage) formItem;
        // Decodes the file on each bind; a null path clears any bitmap left over from a recycled
        // row.
        mImageView.setImageBitmap(image.getImagePath() == null ? null : BitmapFactory.decodeFile(image.getImagePath()));
        // The context must be the hosting Activity, both for the cast and for
        // startActivityForResult.
        mButton.setOnClickListener(view -> ((Activity) context).startActivityForResult(new Intent(context, TakePhotoActivity.class)
                .putExtra("tag", image.getTag())
                .putExtra("folder", image.getFolder())
                .putExtra("fileName", image.getFileName()), 5012));
    }
}
