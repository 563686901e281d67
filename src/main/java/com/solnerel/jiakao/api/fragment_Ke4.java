package com.solnerel.jiakao.api;

/** Page of tab 3. */
public class fragment_Ke4 extends fragment_Ke1 {

	public fragment_Ke4() {
		title = "科目三";
	}
}
