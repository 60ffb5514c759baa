/*
 * Holds the data for stage 0 and turns number-key presses into movement and fire flags that the
 * stage code reads. Backgrounds and objects are described by parallel arrays indexed by background
 * or object number, so entries at one index describe the same item. Here there is one background
 * image of 176x220 and one object image of 100x25 placed at 39,77.
 */
import javax.microedition.lcdui.Canvas;

//*****даннные для этапа********************************************************
public class Etap0data {
	// контролируемые органы управления
	boolean left, right, up, down,dvfire,dvobj1;
	int porag = 4;
	/**
	 * keyCode1 keeps the last pressed key until the game loop resets it to 0 after each frame.
	 */
	int keyCode1, keyCode2; // код нажатой клавиши
	// инфо о фонах(сколько, где, размеры, tile()
	int quanfon = 1;
	/**
	 * quanfon is 1 and each per-background array has one entry, so adding a background means
	 * lengthening all of them together.
	 */
	boolean[] fon_obstacle = new boolean[] { false };
	int kol_events = 0;
	int[] columns = new int[] { 1 };
	int[] rows = new int[] {  1 };
	int kolfon = 1;
	int[] tileWidth = new int[] {176};
	int[] tileHeight = new int[] {220};
	String[] adfon = new String[] {"/menuSZ.png"}; 
	int[] fonxt = new int[] { 0 };
	int[] fonyt = new int[] { 0 };
	//информация по предметам
	int quanobj = 1; //объектов
	int[] group_obj = new int[] {1}; //массив число групп прорисовки
	int[] type_obj = new int[] {0,0}; //тип данных
	String[] adobj = new String[] {"/seletSZ.png"};
	int[] tileWidthob = new int[] {100};
	int[] tileHeightob = new int[] {25};
	String[] adline = new String[] {};
	int[] Widthline = new int[] {};
	int[] Heightline = new int[] {};
	int[] raspxline = new int[] {};
	int[] raspyline = new int[] {};
	int[] line_ob = new int[] {};	
	String number = "0";	
	int col_ek1=0;
	int col_ek2=0;
	int col_ek3=0;
	int quanline = 0;
	int quantext = 0;
	int[] raspxtext = new int[] {};
	int[] raspytext = new int[] {};
	String[][] adtext = new String[][] {};
	int[] text_ob = new int[] {};
	int[][] text_color = new int[][] {};

	int[] obj_t = new int[]{0};
	int[][] objxt = new int[][]{{}};
	int[][] objyt = new int[][]{{}};
	int[][][] obj_tr = new int[][][]{{}};
	int[] raspxob = new int[] {39};
	int[] raspyob = new int[] {77};
	
	/**
	 * Each of these three arrays has four outer entries, and each entry holds one empty list.
	 */
	int[][][] obj_go = new int[][][]{{{}},{{}},{{}},{{}}};
	int[][][] obj_stop = new int[][][]{{{}},{{}},{{}},{{}}};
	int[][][] obj_dead = new int[][][]{{{}},{{}},{{}},{{}}};	
	int[] number_act = new int[] {2};
	int[] number_fon = new int[] {1};
	int skorobj1 =2;
	int skorobj2 =5;
	int[]pk = new int[] {10,10,10,10,10,10,10,10,10,10};
	int[]pk2 = new int[] {5,5,5,5,5,5,5,5,5,5};

	// при нажатии клавишь
	void keyPressed(int keyCode) {
		// The raw code is stored even for keys that the switch below ignores.
		keyCode1 = keyCode;
		switch (keyCode1) {
		case Canvas.KEY_NUM6:
			right = true;dvobj1 = true;
			break;
		case Canvas.KEY_NUM4:
			left = true;dvobj1 = true;
			break;
		case Canvas.KEY_NUM8:
			down = true;dvobj1 = true;
			break;
		case Canvas.KEY_NUM2:
			up = true;dvobj1 = true;
			break;
		case Canvas.KEY_NUM5:
			dvfire= true;
			break;
		}
	}

	// при отпускании клавишь
	void keyReleased(int keyCode) {
		// Only the four direction flags are cleared on release, so dvobj1 and dvfire stay true
		// after a press until other code resets them.
		switch (keyCode) {
		case Canvas.KEY_NUM6:
			right = false;
			break;
		case Canvas.KEY_NUM4:
			left = false;
			break;
		case Canvas.KEY_NUM8:
			down = false;
			break;
		case Canvas.KEY_NUM2:
			up = false;
			break;
		}
	}
}
