// Stand-in for the maker's desktop screen com.talrevo.dst.aty.xl.ZMSS: a plain screen with nothing special; back closes it.
package com.talrevo.dst.aty.xl;

import androidx.appcompat.app.AppCompatActivity;

public class ZMSS extends AppCompatActivity {
}
