package com.solnerel.jiakao.api;

/** Page of tab 2. */
public class fragment_Ke2 extends fragment_Ke1 {

	public fragment_Ke2() {
		title = "科目二";
	}
}
