/*
 * Turns an add-media command into an AddMedia model and passes it to each non-null listener
 * through onAddMedia. The singers value arrives as JSON text nested inside the payload, so
 * handleMessage decodes it into Singer objects before notifying. A listener can then call
 * getMedia, which uses media_type to build one of five Media subclasses and copies the shared
 * fields plus the fields specific to that type.
 */
package com.belbevio.muse.desktop.network.websocket.message;

import com.belbevio.muse.desktop.MuseSocketClient;
import com.belbevio.muse.desktop.SocketCommand;
import com.belbevio.muse.desktop.common.bean.Singer;
import com.belbevio.muse.desktop.common.bean.media.LocalMovie;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.bean.media.UserAudio;
import com.belbevio.muse.desktop.common.bean.media.UserMv;
import com.belbevio.muse.desktop.common.bean.media.UserVideo;
import com.belbevio.muse.desktop.Logger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MsgAddMedia extends BaseMessage<MsgAddMedia.AddMedia> {

    public MsgAddMedia(Gson gson, List<MuseSocketClient.MuseListener> listeners) {
        super(gson, listeners);
    }

    @Override
    public SocketCommand getType() {
        return SocketCommand.ADD_MEDIA;
    }

    @Override
    public void handleMessage(String message) {
        for (MuseSocketClient.MuseListener listener : listeners) {
            if (listener != null) {
                // Parsing and the singer conversion run again for each non-null listener, so each
                // listener gets the result of its own parse call.
                AddMedia model = parse(message, AddMedia.class);
                // Any exception here, such as malformed singer JSON, is only logged and the
                // listener is still notified. setSingerList is never reached in that case, so
                // singerList keeps its default empty list.
                try {
                    // user MVs (type 5) send singers as plain names
                    if (model.media_type == 5) {
                        // For media_type 5, a singers value of ["A","B"] produces two Singer
                        // objects whose only set field is the name, first A and then B.
                        List<String> stringList = gson.fromJson(model.singers, new TypeToken<List<String>>() {}.getType());
                        List<Singer> singerList = new ArrayList<>();
                        for (String s : stringList) {
                            Singer singer = new Singer();
                            singer.setName(s);
                            singerList.add(singer);
                        }
                        model.setSingerList(singerList);
                    } else {
                        // Other types send full Singer objects. Gson returns null for a null
                        // string, so a missing singers key sets singerList to null here.
                        model.setSingerList(gson.fromJson(model.singers, new TypeToken<List<Singer>>() {}.getType()));
                    }
                } catch (Exception e) {
                    Logger2.error("MsgAddMedia handleMessage exception: %s", e.getLocalizedMessage());
                }
                listener.onAddMedia(model);
            }
        }
    }

    /**
     * The field names match the JSON keys, and the initializers supply defaults when a key is
     * missing. A message without media_type therefore builds a Song, and enable_record reads as 0.
     */
    public static class AddMedia extends Data {
        private String id;
        private String media_id;
        private String media_name;
        private String singers;
        private List<Singer> singerList = new ArrayList<>();
        private int media_type = 1;
        private int enable_record = 0;
        private String inner_movie_id = "";
        private String mv = "";
        private String mv_url = "";
        private String file_key;
        private String lyric_key;

        /**
         * Private, but the enclosing handler can call it because this is a nested class. After
         * parsing, this is the only way singerList changes.
         */
        private void setSingerList(List<Singer> singerList) {
            this.singerList = singerList;
        }

        // media_type: 1 song, 2 local movie, 3 user audio, 4 user video, 5 user MV
        public Media getMedia() {
            // Stays null for any media_type other than 1 to 5, so callers get null for an unknown
            // type.
            Media media = null;
            switch (media_type) {
                case 1:
                    Song song = new Song();
                    song.id = media_id;
                    song._id = id;
                    song.name = media_name;
                    song.singers = singerList;
                    // unionid, nickname and headimgurl come from the inherited Data getters and
                    // are copied in all five branches.
                    song.unionid = getUnionid();
                    song.nickname = getNickname();
                    song.headimgurl = getHeadimgurl();
                    song.enable_record = enable_record;
                    media = song;
                    break;
                case 2:
                    // A local movie takes inner_movie_id and gets no singers.
                    LocalMovie movie = new LocalMovie();
                    movie.id = media_id;
                    movie._id = id;
                    movie.name = media_name;
                    movie.inner_movie_id = inner_movie_id;
                    movie.unionid = getUnionid();
                    movie.nickname = getNickname();
                    movie.headimgurl = getHeadimgurl();
                    movie.enable_record = enable_record;
                    media = movie;
                    break;
                case 5:
                    // A user MV copies mv and mv_url but not enable_record.
                    UserMv userMv = new UserMv();
                    userMv.id = media_id;
                    userMv._id = id;
                    userMv.name = media_name;
                    userMv.singers = singerList;
                    userMv.unionid = getUnionid();
                    userMv.nickname = getNickname();
                    userMv.headimgurl = getHeadimgurl();
                    userMv.mv = mv;
                    userMv.mv_url = mv_url;
                    media = userMv;
                    break;
                case 3:
                    // User audio is the only type that also takes file_key and lyric_key.
                    UserAudio userAudio = new UserAudio();
                    userAudio.id = media_id;
                    userAudio._id = id;
                    userAudio.name = media_name;
                    userAudio.singers = singerList;
                    userAudio.unionid = getUnionid();
                    userAudio.nickname = getNickname();
                    userAudio.headimgurl = getHeadimgurl();
                    userAudio.enable_record = enable_record;
                    userAudio.file_key = file_key;
                    userAudio.lyric_key = lyric_key;
                    media = userAudio;
                    break;
                case 4:
                    UserVideo userVideo = new UserVideo();
                    userVideo.id = media_id;
                    userVideo._id = id;
                    userVideo.name = media_name;
                    userVideo.singers = singerList;
                    userVideo.unionid = getUnionid();
                    userVideo.nickname = getNickname();
                    userVideo.headimgurl = getHeadimgurl();
                    userVideo.enable_record = enable_record;
                    media = userVideo;
                    break;
            }
            return media;
        }
    }
}
