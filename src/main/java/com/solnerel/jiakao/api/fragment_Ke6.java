package com.solnerel.jiakao.api;

/** Page of tab 4. */
public class fragment_Ke6 extends fragment_Ke1 {

	public fragment_Ke6() {
		title = "科目四";
	}
}
