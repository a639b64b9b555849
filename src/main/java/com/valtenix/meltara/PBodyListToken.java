package com.valtenix.meltara;

import com.valtenix.meltara.entity.PBody;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

// Type token for reading the stored list of push bodies
public final class PBodyListToken extends TypeToken<ArrayList<PBody>> {
}
