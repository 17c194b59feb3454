/*
 * Screen that shows the recent-conversations list by placing the IM UI kit's
 * RecentContactsFragment into the layout's content container.
 */
package com.melrovio.apu.module.im;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melrovio.apu.R;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;

public class ImMessageListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_message_list);
        Fragment fragment = new RecentContactsFragment();
        // replace discards any fragment already in that container, so a recreated activity shows a
        // fresh list fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}
