// Stand-in for the GroMore GDT adapter's error value bag (ad.gdt.bridge.AdErrorValue): a GDT AdError as code and message.
package ad.gdt.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.qq.e.comm.util.AdError;

public final class AdErrorValue implements ValueSet {
    public final AdError error;

    public AdErrorValue(AdError error) {
        this.error = error;
    }

    @Override
    public SparseArray<Object> toSparseArray() {
        SparseArray<Object> values = new SparseArray<>();
        if (error != null) {
            values.put(50001, error.getErrorCode());
            values.put(50002, error.getErrorMsg());
        }
        return values;
    }
}
