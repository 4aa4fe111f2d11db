package com.braretix.history.retro;

import a.ac;

import c.b.f;
import c.b.v;
import c.b_2;

public interface ApiInterface {

    /**
     * The full request URL is passed per call and the raw response body is returned.
     */
    @f
    b_2<ac> getData(@v String string);


}
