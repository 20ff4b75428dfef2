/*
 * Runnable that starts the strike animation on every StrikeItemView the given SettingsView has
 * registered, in list order.
 */
package com.galreria.livewallpaper;

class AnimateItemsTask implements Runnable {
    final SettingsView owner;
    
    AnimateItemsTask(final SettingsView settingsView) {
        this.owner = settingsView;
    }
    
    @Override
    public void run() {
        for (final StrikeItemView item : this.owner.strikeItems) {
            item.startStrike();
        }
    }
}
