/*
 * Models a club member list in which each entry pairs a role with a user record, and entries can
 * be Java-serialized. The user record holds a JSONObject verifyInfo. JSONObject is not
 * Serializable, so serialPersistentFields limits default serialization to the four plain fields,
 * and writeObject and readObject carry verifyInfo as its JSON text.
 */
package com.neusoft.gbzy.http.resp.rungroup;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunGroupMemberResp {

    /**
     * status : 0
     * memberList : [{"user":{"userId":10002,"name":"runnerB","avatarVersion":1,"userGender":"男"},"role":1},{"user":{"userId":10003,"name":"runnerC","avatarVersion":1,"userGender":"女"},"role":2}]
     */

    public int status;
    /**
     * user : {"userId":10002,"name":"runnerB","avatarVersion":1,"userGender":"男"}
     * role : 1
     */

    public List<MemberListEntity> memberList;

    public static class MemberListEntity implements Serializable{

        /**
         * Absent from the sample response. MemberListEntity uses default serialization, so this
         * flag is written and restored along with the entry.
         */
        public boolean isChecked;

        /**
         * userId : 10002
         * name : runnerB
         * avatarVersion : 1
         * userGender : 男
         */

        public MemberEntity user;

        /**
         * 员工成员：未认证0，认证中1，认证成功2，待加入3
         * 企业管理员：未认证0，认证中1，认证成功5
         */
        public int role;

        public static class MemberEntity implements Serializable{

            public JSONObject verifyInfo;

            public int userId;
            public String name;
            public int avatarVersion;
            public String userGender;

            /**
             * Lists the serialized fields explicitly, so defaultWriteObject skips verifyInfo.
             * Without this, writing would fail on the non-Serializable JSONObject.
             */
            private static final ObjectStreamField[] serialPersistentFields = {
                    new ObjectStreamField("userId", int.class),
                    new ObjectStreamField("name", String.class),
                    new ObjectStreamField("avatarVersion", int.class),
                    new ObjectStreamField("userGender", String.class)
            };

            private void writeObject(ObjectOutputStream out) throws IOException {
                out.defaultWriteObject();
                // Writes the JSON text, or null, right after the default fields, and readObject
                // must read it back in that same position.
                out.writeObject(verifyInfo == null ? null : verifyInfo.toString());
            }

            private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
                in.defaultReadObject();
                // Reads the extra string where writeObject put it, and a null string restores a
                // null verifyInfo.
                String info = (String) in.readObject();
                try {
                    verifyInfo = info == null ? null : new JSONObject(info);
                } catch (JSONException e) {
                    // Malformed JSON text is rethrown as an IOException, so the caller of
                    // readObject sees it as a stream error.
                    throw new IOException(e.getMessage());
                }
            }
        }
    }
}
