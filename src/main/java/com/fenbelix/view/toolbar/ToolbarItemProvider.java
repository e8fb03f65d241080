package com.fenbelix.view.toolbar;

/**
 * Responsible for providing toolbar items
 */
public interface ToolbarItemProvider {
    /**
     * The array type lets icon and text items be mixed on one toolbar.
     */
    ToolbarItem[] getToolbarItems();
}
