/*
 * Caches the thumbnail and the three text views of one article row for reuse.
 */
package com.belrebex.hospital.shaoyf.healthconsultation;

import android.widget.ImageView;
import android.widget.TextView;

class SubjectViewHolder {
	ImageView   thumbnailImage;
	TextView    titleText;
	TextView    timeText;
	TextView    sourceText;
}
