package com.valtenix.meltara;

import com.valtenix.meltara.entity.PBody;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PBodyListType extends TypeToken<ArrayList<PBody>> {
}
