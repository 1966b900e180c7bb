// Stand-in for the maker's install/uninstall result popup com.talrevo.dst.aty.in_un.ZMIURson: the project's CleanResultActivity.
package com.talrevo.dst.aty.in_un;

import app.clean.result.CleanResultActivity;

public class ZMIURson extends CleanResultActivity {
}
