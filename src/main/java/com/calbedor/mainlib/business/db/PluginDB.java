package com.calbedor.mainlib.business.db;

/** The plugin database (ahome_plugin.db) for the tables kept here: the same as common.net.PluginDB. */
public class PluginDB extends com.calbedor.mainlib.common.net.PluginDB {
}
