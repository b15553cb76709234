/*
 * Holds the HLS and DASH stream addresses that Gson fills from the "hls" and "dash" keys of the
 * live response.
 */
package galvitor.app.watch;

import com.google.gson.annotations.SerializedName;

public class LiveModel {
    @SerializedName("dash")
    private String Dash;
    @SerializedName("hls")
    private String Hls;

    public String getHls() {
        return this.Hls;
    }

    public String getDash() {
        return this.Dash;
    }
}
