package at.meldalin.youjat.net.requests;

public interface NewContentRequest$BigObjListener {
	void getBigObjID(int id);
}
