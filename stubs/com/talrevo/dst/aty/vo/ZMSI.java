// Stand-in for the maker's desktop screen com.talrevo.dst.aty.vo.ZMSI: a plain screen with nothing special; back closes it.
package com.talrevo.dst.aty.vo;

import androidx.appcompat.app.AppCompatActivity;

public class ZMSI extends AppCompatActivity {
}
