package httpserver;

/**
 * Stand-in for the song server library's rating record: the best singing of a song and its
 * scoring data.
 */
public class Rating {
    private final String bestSingUnionid;
    private final String bestSingNickname;
    private final String bestSingHeadimgurl;
    private final long bestSingScore;
    private final byte[] buff;

    public Rating(String bestSingUnionid, String bestSingNickname, String bestSingHeadimgurl, long bestSingScore, byte[] buff) {
        this.bestSingUnionid = bestSingUnionid;
        this.bestSingNickname = bestSingNickname;
        this.bestSingHeadimgurl = bestSingHeadimgurl;
        this.bestSingScore = bestSingScore;
        this.buff = buff;
    }

    public String getBestSingUnionid() {
        return bestSingUnionid;
    }

    public String getBestSingNickname() {
        return bestSingNickname;
    }

    public String getBestSingHeadimgurl() {
        return bestSingHeadimgurl;
    }

    public long getBestSingScore() {
        return bestSingScore;
    }

    public byte[] getBuff() {
        return buff;
    }
}
