// Stand-in for the maker's desktop screen com.talrevo.dst.aty.wf.ZMWF: a plain screen with nothing special; back closes it.
package com.talrevo.dst.aty.wf;

import androidx.appcompat.app.AppCompatActivity;

public class ZMWF extends AppCompatActivity {
}
