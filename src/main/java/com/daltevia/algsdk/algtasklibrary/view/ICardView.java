/*
 * Contract for supplying a counted set of CardViews, each fetched by position, plus a base
 * elevation.
 */
package com.daltevia.algsdk.algtasklibrary.view;

import androidx.cardview.widget.CardView;

public interface ICardView {
    int MAX_ELEVATION_FACTOR = 4;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();


}
