/*
 * A Parcelable sample holding a description, a list of DemoItem and a key/value pair.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: description,
 * items, pair key, pair value. CREATOR routes unparcelling through that constructor.
 */
package com.weltetia.global.bundles.address;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DemoParcelableClass implements Parcelable {
    public String description;
    public List<DemoItem> items ;
    public Pair<String,Integer> pair;

    class Pair<X,Y>{
        public X key;
        public Y value;
    }

    public static class DemoItem implements Serializable {
    }
    public DemoParcelableClass(){
        description = "It's a demo for parcelable generator";
    }
    @Override
    public int describeContents() {
        //Normally return 0
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(this.description);
        out.writeList(this.items);
        // pair is dereferenced without a check and its Integer value is unboxed to an int, so pair
        // and pair.value must both be set before writing.
        out.writeString(pair.key);
        out.writeInt(pair.value);
    }

    protected DemoParcelableClass (Parcel in){
        this.description = in.readString();
        this.items = new ArrayList<DemoItem>();
        // readList fills the freshly created list, resolving elements with DemoItem's class
        // loader.
        in.readList(this.items, DemoItem.class.getClassLoader());
        this.pair = new Pair<>();
        this.pair.key = in.readString();
        this.pair.value = in.readInt();
    }

    /**
     * The platform finds this static field by name when recreating the object from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<DemoParcelableClass> CREATOR=new Creator<DemoParcelableClass>() {

        @Override
        public DemoParcelableClass createFromParcel(Parcel source) {
            return new DemoParcelableClass(source);
        }

        @Override
        public DemoParcelableClass[] newArray(int size) {
            return new DemoParcelableClass[size];
        }
    };

}
