/*
 * Forwards every callback to a wrapped listener; on success it also stores, keyed by the file's
 * name, a JSON object holding the current time as lastReferencedTime. Errors while storing are
 * printed and dropped.
 */
package com.ironsource.sdk.cache;

import org.json.JSONObject;

public final class b$1 implements com.ironsource.sdk.k.c
{

    public b OooO0oo;
    public com.ironsource.sdk.k.c OooO0oO;

    public b$1(b outer, com.ironsource.sdk.k.c listener)
    {
        OooO0oo = outer;
        OooO0oO = listener;
    }

    @Override
    public final void a(c file, com.ironsource.sdk.g.e error)
    {
        OooO0oO.a(file, error);
    }

    @Override
    public final void a(c file)
    {
        // The listener is called before the metadata write, so a failure there never stops
        // delivery.
        OooO0oO.a(file);
        try
        {
            // Record when this file was last referenced.
            JSONObject metadata = new JSONObject() {
                {
                    put("lastReferencedTime", System.currentTimeMillis());
                }
            };
            OooO0oo.d.OooO00o(file.getName(), metadata);
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return;
        }
    }
}
