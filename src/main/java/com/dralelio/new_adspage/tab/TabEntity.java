/*
 * Text-only tab for CommonTabLayout, which returns the title given at construction and no icons.
 */
package com.dralelio.new_adspage.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A bottom tab that shows only its title.
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // Zero is not a valid resource id, so both the selected and unselected icons are left
        // empty.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
