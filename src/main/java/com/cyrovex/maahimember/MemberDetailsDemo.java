/*
 * Opens a screen that only inflates the member-details layout, with no data, ads or listeners.
 */
package com.cyrovex.maahimember;

import android.os.Bundle;

public class MemberDetailsDemo extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_details_demo);
    }
}
