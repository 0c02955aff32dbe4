// Stand-in for the old JPush SDK's cn.jpush.android.api.TagAliasCallback (answer to setAliasAndTags).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
