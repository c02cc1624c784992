package com.calbedor.main.carspeed.util.search;

/**
 * One row of the config-sheet search on the car screens: the same row as the comparison's search
 * (title, subtitle, section, search key, result type, TYPE_NONE placeholder), whose search package
 * this one duplicates.
 */
public class SearchResultBean extends com.calbedor.plugin.carscontrastspeed.ui.fragment.contrast.search.SearchResultBean {
}
