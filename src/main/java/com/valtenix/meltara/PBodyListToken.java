package com.valtenix.meltara;

import com.valtenix.meltara.entity.PBody;

import java.util.ArrayList;

import x5.a_2;

// Type token for reading the stored list of push bodies
public final class PBodyListToken extends a_2<ArrayList<PBody>> {
}
