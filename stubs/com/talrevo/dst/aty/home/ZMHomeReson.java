// Stand-in for the maker's desktop clean result popup com.talrevo.dst.aty.home.ZMHomeReson: the project's CleanResultActivity.
package com.talrevo.dst.aty.home;

import app.clean.result.CleanResultActivity;

public class ZMHomeReson extends CleanResultActivity {
}
