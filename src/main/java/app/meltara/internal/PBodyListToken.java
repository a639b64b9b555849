/*
 * Carries the full generic type ArrayList<PBody> so that Gson can read a JSON array into PBody
 * elements.
 */
package app.meltara.internal;

import com.valtenix.meltara.entity.PBody;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PBodyListToken extends TypeToken<ArrayList<PBody>> {
}
