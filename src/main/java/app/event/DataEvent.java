package app.event;

import android.util.Base64;

import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.utils.AddressUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Address fields travel Base64-encoded (UTF-8) when the server's CBC switch or the request's
 * supportAllEncode flag is on; this encodes what is sent and decodes what the address book returns.
 * The mobile number stays encoded until it is shown (masked) or sent back.
 */
public class DataEvent {

	public static String encodeField(boolean encode, String value) {
		if (!encode || value == null) {
			return value;
		}
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/**
	 * Decodes the text fields of each address in place.
	 */
	public static void processAddressList(boolean encoded, ArrayList<UserAddress> addressList) {
		if (!encoded || addressList == null) {
			return;
		}
		for (UserAddress address : addressList) {
			address.name = AddressUtil.decodeValueByCbc(address.name);
			address.where = AddressUtil.decodeValueByCbc(address.where);
			address.addressDetail = AddressUtil.decodeValueByCbc(address.addressDetail);
		}
	}

	/**
	 * Decodes the tag texts in place and returns the same list.
	 */
	public static ArrayList<AddressTagInfo> processTagList(boolean encoded, ArrayList<AddressTagInfo> tagList) {
		if (encoded && tagList != null) {
			for (AddressTagInfo tag : tagList) {
				tag.tagTxt = AddressUtil.decodeValueByCbc(tag.tagTxt);
			}
		}
		return tagList;
	}
}
