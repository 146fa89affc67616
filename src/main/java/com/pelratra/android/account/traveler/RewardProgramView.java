/*
 * One reward program row: a compound LinearLayout that inflates its own layout into itself, then
 * offers setters for the program name, the membership number and an optional delete action.
 */
package com.pelratra.android.account.traveler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratra.android.swoodoo.R;

public class RewardProgramView extends LinearLayout {

    private TextView rewardProgramName;
    private ImageView deleteImageView;
    private TextView fidelityNumber;

    /**
     * Every constructor ends in init, so the child views are bound whichever constructor the
     * inflater or code uses.
     */
    public RewardProgramView(Context context) {
        super(context);
        init();
    }

    public RewardProgramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RewardProgramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RewardProgramView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children to this view, so
        // findViews can look them up on it.
        inflate(getContext(), R.layout.account_travelers_reward_layout, this);
        findViews();
    }

    private void findViews() {
        fidelityNumber = findViewById(R.id.fidelityCode);
        deleteImageView = findViewById(R.id.delete);
        rewardProgramName = findViewById(R.id.airlineAndFidelityName);
    }

    /**
     * Setting a listener also makes the delete icon visible; rows that never get one keep the
     * visibility the layout gives it.
     */
    public void setDeleteButtonListener(OnClickListener onClickListener) {
        deleteImageView.setOnClickListener(onClickListener);
        deleteImageView.setVisibility(VISIBLE);
    }

    public void setFidelityNumber(String code) {
        fidelityNumber.setText(code);
    }

    public void setRewardProgramName(String fullName) {
        rewardProgramName.setText(fullName);
    }
}
