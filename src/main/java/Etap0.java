/*
 * Runs one game stage on a MIDP LayerManager. init() reads the stage description from an Etap0data
 * instance and builds several pieces from it: tiled backgrounds from comma-separated map
 * resources, object sprites, rows of two-frame line sprites and text labels, which it stacks by
 * level. Each run1() call advances a frame counter and calls objrun(), which moves each object
 * according to its group's type: a key-steered object, a rotating object with speed, or a route
 * walker. For steered objects the backgrounds scroll instead of the object, with the scroll
 * collected in peremfonx/peremfony and added, with delraspx/delraspy, to every background and to
 * every object whose obj_krep entry is 1. Key events go to Etap0data, whose flags objrun reads, so
 * init() must run before any other method.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class Etap0{
	
	int bx;int by;
	int ogrkol;
	int ohkol;
	
	int width;
	int height;
	int width1;
	int height1;
	int pov;
	int kolfon;
	int napr ;
	int koloh;
	int prx;
	int pry;
	int klj;
	int p;
	int k;
	int kp=0;
	int pp=0;
	int fonx;
	int fony;
	int pov1;
	int kolobj;
	int kolline;
	int kolobjg;
	boolean new1;
	int dd1;
	int dd2;
	/**
	 * Per object, 1 means the final loop of objrun places the sprite at its stored position plus
	 * the scroll offsets each frame, and 0 leaves it where earlier steps put it; entries 10 and 12
	 * are 0 here.
	 */
	int obj_krep[]={1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	boolean perek;
	boolean dvig;
	boolean rasp;
	boolean qwer;
	boolean atant;
	boolean atant1;
	String adprith;
	String adohrana;
	String  adim[];
	String  adfon[]=new String[20];
	String  adobj[]=new String[50];
	String  adline[]=new String[50];
	String  adlives;
	String  str="";
	String  napr_tr;
	/**
	 * Index of the route point each object last reached; with 18 entries, as in tek_t, only
	 * objects below index 18 can walk routes.
	 */
	int[] tek_t1 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	Etap0data etap0data;
	int col_r;
	int col_g;
	int col_b;
	int[] por;
	/**
	 * Frame counter cycling 0 to 10 in run1; type 5 objects turn only when it is 0, and route
	 * walkers step only when it is divisible by 5.
	 */
	int schetchik;
	boolean probj1;
	int[] tek_t = new int[18];
	int kd;
	Sprite[] obj=new Sprite[50];
	Sprite[][] line=new Sprite[10][10];
	Sprite[] lives=new Sprite[100];
	/**
	 * Set in init for objects whose level is 0 to 15 and which were therefore added to lm; objrun
	 * parks every object left false at (-100, -100).
	 */
	boolean[] vis_obj=new boolean[50];
	TiledLayer[] fonPole = new TiledLayer[50];
	int[] objnapr={0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	/**
	 * Per-object state: state 5 shows the dead sequence turned by 90 degrees, and type 2 objects
	 * are put in state 6 each frame.
	 */
	int[] objtip = {0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
	int perobj2 = 1;
	/**
	 * Accumulated background scroll; each free step of a steered object adds its negation, and
	 * backgrounds and scrolling objects are offset by it.
	 */
	int peremfonx;
    int peremfony;
    /**
     * Step of the key-steered object this frame, -2, 0 or 2 per axis; route walkers also use it
     * when comparing against their target.
     */
    int peremx;
    int peremy;
    int peremfonx_ek;
    int peremfony_ek;
    int skorobj;
    int qwerty;
    int[] objx = new int[50];
    int[] objy = new int[50];
    int[] group_obj = new int[50];
	/**
	 * Heading per object: 0 to 7 counter-clockwise from right for type 5, also used as the frame
	 * index, and 1 right, 2 up, 3 left, 4 down for the other types, where naprobj-1 selects the
	 * frame sequence.
	 */
	int[] naprobj = new int[50];
	int[] poragobj = new int[50];
	/**
	 * For type 5, speed in tenths of a pixel per frame, kept between -10 and 20; route walkers set
	 * it to 5 and use it as the counter divisor.
	 */
	int[] speed_ob=new int[50];
	int delraspx;
	int delraspy;
	int life=10;
	int life_min=0;
	int life_max=10;
	int speed=30;
	String speed_t;
	Image imlives;
	/**
	 * Row g lists the indices of the objects in group g and kol_obj[g] counts them; objinit fills
	 * both.
	 */
	int[][] gr_obj = new int[20][20];
	int[]kol_obj = new int[20];
	int[]line_ob = new int[20];
	/**
	 * How many sprites of each line show frame 0; the rest show frame 1.
	 */
	int[]line_tek = new int[20];
	int koltext;
	int[]raspxtext = new int[20];
	int[]raspytext = new int[20];
	int[]text_ob = new int[20];
	String[][]adtext = new String[20][20];
	int[][]text_color = new int[20][20];
	int[]obj_etap = new int[20];
	int kr;
	boolean perem;
	int raspxfond[] = new int[50];
	int raspyfond[] = new int[50];
	/**
	 * Stored world positions of objects; the final loop of objrun adds the scroll offsets to them.
	 */
	int raspxobd[] = new int[50];
	int raspyobd[] = new int[50];
	int raspxline[] = new int[50];
	int raspyline[] = new int[50];
	/**
	 * -1, 0 or 1, drawn anew in each objrun; picks one of the three successors of a reached route
	 * point.
	 */
	int rand;
	int kpr;
	long obtime;
	long obtime1;
	long obtime2;
	int kat;
	int kpor;
	/**
	 * Direction for which the walking sequence was last set, so the sequence is reset only on a
	 * change; 10 matches no direction and forces a reset.
	 */
	int [] pkobj = new int[50];
	/**
	 * Direction flags cleared for each object at the start of its step; an x and a y flag may both
	 * be set, giving a diagonal move.
	 */
	boolean[] naprobjl = new boolean[50];
	boolean[] naprobjr = new boolean[50];
	boolean[] naprobju = new boolean[50];
	boolean[] naprobjd = new boolean[50];
	int k1;
	int etap = 0;
	int hour;
	int minute;
	int second;
	int hundred;
	int prizx;
	int prizy;
	Image imetpriz;
	public Sprite priz;
	int life1 = 8;
	int lifeob = 10;
	int patron = 20;
	Image[]iminterf = new Image[2];
	int patronob = 30;
	boolean nachalo;
  LayerManager lm;
	void init() {

		delraspx=0;
		delraspy=0;

		// All four init calls read from this instance, and foninit must also finish before the
		// backgrounds are appended below.
		etap0data = new Etap0data();
		napr = 1;
		foninit();
		objinit();
		lineinit();
		textinit();
		Calendar calendar = Calendar.getInstance();
		// Milliseconds since the start of the current 12-hour period; objrun subtracts this from
		// the same reading to get obtime, which goes negative if the hour wraps in between.
		obtime1 = calendar.get(calendar.MILLISECOND) + calendar.get(calendar.SECOND) * 1000 + calendar.get(calendar.MINUTE) * 60 * 1000 + calendar.get(calendar.HOUR) * 60 * 60 * 1000;

		lm = new LayerManager();

		// LayerManager draws the layers appended first on top, so the line sprites cover
		// everything else.
		for(int i=0; i < kolline; i++)
		{
			for(int j=0; j < line_ob[i]; j++)
			{
				lm.append(line[i][j]);
		}
		}

		// layers are appended from the highest level (15) down to 0
		for(int i=15; i >= 0; i--)
		{

			// Within a level, objects are appended before backgrounds and so drawn over them, and
			// a level-15 layer covers a level-14 one. Objects with a level outside 0 to 15 are
			// never appended and keep vis_obj false.
			for(int j=0; j <= etap0data.quanobj-1; j++)
			{

        		if (etap0data.number_act[j]==i)
				{
					lm.append(obj[j]);
					vis_obj[j]=true;
				}
			}

			for(int k=kolfon-1; k >= 0; k--)
			{

        		if (etap0data.number_fon[k]==i)
				lm.append(fonPole[k]);

			}
		}

	}


	void run1() {

		// The counter runs 0 to 10 and back to 0, so it is 0 once every 11 calls.
		schetchik=schetchik+1;
		if(schetchik>10)
		{schetchik=0;}

		objrun();

		if (life<life_min) {life=life_min;}
		if (life>life_max) life=life_max;

		line_tek[0]=3;
		line_tek[1]=3;
	for(int i=0; i < kolline; i++)
	{
		for(int j=0; j < line_ob[i]; j++)
		{
			if(j < line_tek[i])
			line[i][j].setFrame(0);
			else
			line[i][j].setFrame(1);
		}
	}

	}

	/**
	 * Only records the screen size that paint1 fills.
	 */
	void paint0(Graphics g, int bx1, int by1) {
		this.width = bx1;
		this.height = by1;

	}


	void paint1(Graphics g) {

		g.setColor(etap0data.col_ek1,etap0data.col_ek2,etap0data.col_ek3);
		g.fillRect(0,0,width,height);
		lm.paint(g,0,0);

	    g.setColor(0,255,0);

	 	// Only the first string of each text entry is drawn, at its own position and colour.
	 	for(int i=0; i <= koltext-1; i++)
	 		{
	 			g.setColor(text_color[i][0],text_color[i][1],text_color[i][2]);
	 			g.drawString(adtext[i][0],raspxtext[i],raspytext[i],Graphics.LEFT|Graphics.TOP);
	 		}

	}

	void keyPressed(int keyCode) {

		etap0data.keyPressed(keyCode);

	}

	void keyReleased(int keyCode) {
		
		etap0data.keyReleased(keyCode);

		// The moving flag is cleared only once all four direction keys are up, which switches type
		// 1 objects to their standing sequence.
		if((!etap0data.left)&(!etap0data.right)&(!etap0data.up)&(!etap0data.down)==true){
			etap0data.dvobj1=false;
	}}

	void objinit() {
		kolobj=etap0data.quanobj;
		for(int i=0; i <= kolobj-1; i++){
			naprobj[i]=1;
		}
		Image[] im=new Image[kolobj];


		for(int i=0; i <= kolobj-1; i++){

			group_obj[i]=etap0data.group_obj[i];

			adobj[i]=etap0data.adobj[i];

			try{
				im[i]=Image.createImage(adobj[i]);
		}catch(IOException e){}

			obj[i]= new Sprite(im[i],etap0data.tileWidthob[i],etap0data.tileHeightob[i]);

			raspxobd[i]=etap0data.raspxob[i];

			raspyobd[i]=etap0data.raspyob[i];

			obj[i].setPosition(raspxobd[i], raspyobd[i]);


		}

		// Clears the first 16 slots of groups 0 to 15 only.
		for(int i=0; i <= 15; i++) {
			for(int j=0; j <= 15; j++){
				gr_obj[i][j]=0;
			}

		}
		// collect the indices of the objects of each group
		for(int i=0; i <= kolobj-1; i++) {
			// A slot holding 0 counts as empty: object i goes into slot 0 if that is empty,
			// otherwise into the first empty slot right after a filled one that is not i. Example:
			// objects 4 and 7 in group 1 give gr_obj[1] = {4, 7, 0, ...} and kol_obj[1] = 2.
			for(int j=0; j <= 15; j++){
				if(	((gr_obj[etap0data.group_obj[i]][j]==0)&(j==0)) )
					{gr_obj[etap0data.group_obj[i]][j]=i;kol_obj[etap0data.group_obj[i]]++;}

				if(j!=0)
				if( 	((gr_obj[etap0data.group_obj[i]][j]==0)&(gr_obj[etap0data.group_obj[i]][j-1]!=i)&(gr_obj[etap0data.group_obj[i]][j-1]!=0)) )
					{gr_obj[etap0data.group_obj[i]][j]=i;kol_obj[etap0data.group_obj[i]]++;}
			}

		}

	}
	void lineinit() {
		kolline = etap0data.quanline;
		Image[] imline=new Image[kolline];

		for(int i=0; i < kolline; i++)
		{
			adline[i] = etap0data.adline[i];
			raspxline[i] = etap0data.raspxline[i];
			raspyline[i] = etap0data.raspyline[i];
			line_ob[i] = etap0data.line_ob[i];
			try{
				imline[i]=Image.createImage(adline[i]);
		}catch(IOException e){}

		// Places line_ob[i] copies side by side, one sprite width apart; width 12 from x 100 puts
		// them at 100, 112, 124 and 136.
		for(int j=0; j < line_ob[i]; j++)
		{

			line[i][j]= new Sprite(imline[i],etap0data.Widthline[i],etap0data.Heightline[i]);
			line[i][j].setPosition(raspxline[i]+j*etap0data.Widthline[i],raspyline[i]);

		}
		}

	}
	void textinit() {
		koltext = etap0data.quantext;

		for(int i=0; i <= koltext-1; i++){
			raspxtext[i]=etap0data.raspxtext[i];
			raspytext[i]=etap0data.raspytext[i];
			text_ob[i] = etap0data.text_ob[i];

			for(int j=0; j < text_ob[i]; j++)
			{
			adtext[i][j]=etap0data.adtext[i][j];
			}

			for(int j=0; j < 3; j++)
			{
			text_color[i][j] = etap0data.text_color[i][j];
			}
		}
	}

	void foninit() {
		kolfon = etap0data.kolfon;
		// Room for two background maps of up to 10000 cells each.
		int[][] map = new int[2][10000];

		// each background map is a comma-separated list of tile indices
		for(int i=0; i < kolfon; i++)
		{
		int k = 0;
		int cell = -1;
		String rasp = getText("fon"+etap0data.number+"-"+Integer.toString(i)+".txt");
	    // Each value must end with a comma: "3,0,12," yields 3, 0 and 12, and a leftover of at
	    // most two characters is not parsed.
	    while (rasp.length()>2)
	    {
	      cell = cell+1;
	      k = rasp.indexOf(",",0);
	      String name1 = rasp.substring(0,k);
	      rasp = rasp.substring(k+1,rasp.length());
	      map[i][cell]=Integer.parseInt(name1);
	    }
		}

		Image[] imfon=new Image[kolfon];

		for(int i=0; i < kolfon; i++)
		{
			adfon[i] = etap0data.adfon[i];
			try{
				imfon[i]=Image.createImage(adfon[i]);
		}catch(IOException e){}

			fonPole[i] = new TiledLayer(etap0data.columns[i],
			etap0data.rows[i], imfon[i],
			etap0data.tileWidth[i],
			etap0data.tileHeight[i]);

			// Cells are filled row by row; with 20 columns, column 3 of row 2 takes map entry 3 +
			// 2*20 = 43.
			for (int p=0; p < etap0data.rows[i]; p++)
            {
                for (int q=0; q < etap0data.columns[i]; q++)
                    fonPole[i].setCell(q, p, map[i][q+(p*etap0data.columns[i])]);
            }

		}


	}

	void objrun(){

		Random random = new Random();
		random.nextInt();
		// nextInt spans about plus or minus 2.1e9, so the quotient lies in -2..2 and is clamped to
		// -1..1. Any value below 1e9 in magnitude gives 0, about 47% of draws, leaving about 27%
		// each for -1 and 1.
		rand = (random.nextInt())/1000000000;

		if (rand<0) {rand = -1;}
		if (rand>0) {rand = 1;}


		Calendar calendar = Calendar.getInstance();
		obtime2 = calendar.get(calendar.MILLISECOND) + calendar.get(calendar.SECOND) * 1000 + calendar.get(calendar.MINUTE) * 60 * 1000 + calendar.get(calendar.HOUR) * 60 * 60 * 1000;
		obtime = obtime2 - obtime1;

		for(int i=0; i <= kolobj-1; i++)
		{

		// events() runs here before object 12 steps, and again after the loop.
		if(i==12) events();

			skorobj=skorobj+1;
			naprobjl[i]=false;
			naprobjr[i]=false;
			naprobju[i]=false;
			naprobjd[i]=false;

			// type 5: object turned with left/right and accelerated with up/down, the background moves
			if(etap0data.type_obj[etap0data.group_obj[i]]==5){
			if(objtip[i]!=5){
			skorobj=0;

		// Left adds 1 and right subtracts 1, wrapping between 7 and 0, and only on frames where
		// the counter is 0.
		if((etap0data.left)&(schetchik==0)) {naprobj[i]=naprobj[i]+1;
		if(naprobj[i]>7) naprobj[i]=0;}
		if((etap0data.right)&(schetchik==0)) {naprobj[i]=naprobj[i]-1;
		if(naprobj[i]<0) naprobj[i]=7;}
		if((etap0data.up)&(speed_ob[i]<20)) speed_ob[i]++;
		if((etap0data.down)&(speed_ob[i]>-10)) speed_ob[i]--;


		obj[i].setFrame(naprobj[i]);
		perem=true;

		// Integer division turns speed into a whole-pixel step: 15 gives 1, 9 gives 0 and -10
		// gives -1.
		int skor = speed_ob[i]/10;

		if(naprobj[i]==0){

	// The sprite moves only to probe for obstacle layers and is then moved back; if nothing is
	// hit, the backgrounds scroll the opposite way, so the object stays on screen while the world
	// moves.
	obj[i].move(skor,0); for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {speed_ob[i]=0;perem = false;}
	if(perem) {peremfonx=peremfonx-skor;} obj[i].move(-skor,0); }

	if(naprobj[i]==1){

	obj[i].move(skor,-skor); for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {speed_ob[i]=0;perem = false;}
	if(perem) {peremfonx=peremfonx-skor; peremfony=peremfony+skor;} obj[i].move(-skor,skor); }

	if(naprobj[i]==2){

	obj[i].move(0,-skor); for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {speed_ob[i]=0;perem = false;}
	if(perem) {peremfony=peremfony+skor;} obj[i].move(0,skor); }

	if(naprobj[i]==3){

	obj[i].move(-skor,-skor); for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {speed_ob[i]=0;perem = false;}
	if(perem) {peremfonx=peremfonx+skor;peremfony=peremfony+skor;} obj[i].move(skor,skor); }
	if(naprobj[i]==4){

	obj[i].move(-skor,0); for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {speed_ob[i]=0;perem = false;}
	if(perem) {peremfonx=peremfonx+skor;} obj[i].move(skor,0); }

	if(naprobj[i]==5){

	obj[i].move(-skor,skor); for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {speed_ob[i]=0;perem = false;}
	if(perem) {peremfonx=peremfonx+skor;peremfony=peremfony-skor;} obj[i].move(skor,-skor); }

	if(naprobj[i]==6){

	obj[i].move(0,skor); for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {speed_ob[i]=0;perem = false;}
	if(perem) {peremfony=peremfony-skor;} obj[i].move(0,-skor); }

	if(naprobj[i]==7){

	obj[i].move(skor,skor); for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {speed_ob[i]=0;perem = false;}
	if(perem) {peremfonx=peremfonx-skor;peremfony=peremfony-skor;} obj[i].move(-skor,-skor); }

			}}

			// type 1: object driven by the keys, the background scrolls around it
			if(etap0data.type_obj[etap0data.group_obj[i]]==1){
			if(objtip[i]!=5){
			skorobj=2;

		// With several keys held the later checks win, so down sets the facing over all others.
		if(etap0data.left) {naprobjl[i]=true; naprobj[i]=3;}
		if(etap0data.right) {naprobjr[i]=true; naprobj[i]=1;}
		if(etap0data.up) {naprobju[i]=true; naprobj[i]=2;}
		if(etap0data.down) {naprobjd[i]=true; naprobj[i]=4;}

		// When idle, the standing sequence is set each frame and pk becomes 10, so walking
		// restarts cleanly. While moving, the walking sequence is set only on a change of
		// direction, because setFrameSequence restarts the animation.
		if(!etap0data.dvobj1){
			obj[i].setFrameSequence(por);
			obj[i].setFrameSequence(etap0data.obj_stop[naprobj[i]-1][i]);
			etap0data.pk[i]=10;
		}
		if(etap0data.dvobj1){
			if(etap0data.pk[i]!=naprobj[i]) obj[i].setFrameSequence(etap0data.obj_go[naprobj[i]-1][i]);
			etap0data.pk[i]=naprobj[i];
		}
		obj[i].nextFrame();

		peremx=0;
		peremy=0;
		perem=true;
		// Right overrides left and up overrides down for the scroll step.
		if(etap0data.left) peremx=-2;
		if(etap0data.right) peremx=2;
		if(etap0data.down) peremy=2;
		if(etap0data.up) peremy=-2;

	obj[i].move(peremx,peremy); for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {perem = false;}
	if(perem) {peremfonx=peremfonx-peremx;peremfony=peremfony-peremy;} obj[i].move(-peremx,-peremy);

		// Puts the sprite back at its stored position; unless obj_krep[i] is 1, the final loop
		// leaves it there on screen.
		obj[i].setPosition(raspxobd[i], raspyobd[i]);
		if(!vis_obj[i]) obj[i].setPosition(-100, -100);
			}
			if(objtip[i]==5){
				obj[i].setFrameSequence(etap0data.obj_dead[naprobj[i]-1][i]);
				obj[i].setTransform(Sprite.TRANS_ROT90);
			}
			}

			// type 2: object walking along its route
			if(etap0data.type_obj[etap0data.group_obj[i]]==2){
			objtip[i]=6;

		if(naprobjl[i]) naprobj[i]=3;
		if(naprobjr[i]) naprobj[i]=1;
		if(naprobju[i]) naprobj[i]=2;
		if(naprobjd[i]) naprobj[i]=4;

		if((objtip[i]==1)&(pkobj[i]!=naprobj[i])) obj[i].setFrameSequence(etap0data.obj_stop[naprobj[i]-1][i]);

		if(objtip[i]==3){
			obj[i].setFrameSequence(etap0data.obj_stop[naprobj[i]-1][i]);
			pkobj[i]=10;
		}

		if(objtip[i]==5){
			obj[i].setFrameSequence(etap0data.obj_dead[naprobj[i]-1][i]);
			obj[i].setTransform(Sprite.TRANS_ROT90);
			pkobj[i]=10;
		}

		if(objtip[i]==6){
			int[][] objxt = etap0data.objxt;
			int[][] objyt = etap0data.objyt;
			int[] obj_t = etap0data.obj_t;
			// Route tables are indexed by group number minus 1.
			int gr = etap0data.group_obj[i]-1;
			speed_ob[i]=5;

			// With divisor 5 and the counter running 0 to 10, the walker acts on counts 0, 5 and
			// 10, three frames in every 11.
			if(schetchik%speed_ob[i]==0){
				// current route point in screen coordinates
				int tx = objxt[gr][obj_etap[i]]+delraspx+peremfonx;
				int ty = objyt[gr][obj_etap[i]]+delraspy+peremfony;
				// Distance to the target on each axis, corrected by the steered object's step this
				// frame.
				int dx = obj[i].getX()-tx-peremx;
				int dy = obj[i].getY()-ty-peremy;
				if(dx<0) dx=-dx;
				if(dy<0) dy=-dy;

				if((obj[i].getX()>tx)&(obj[i].getX()>tx+peremx)) {naprobjl[i]=true; naprobj[i]=3;}
				if((obj[i].getX()<tx)&(obj[i].getX()<tx+peremx)) {naprobjr[i]=true; naprobj[i]=1;}
				if((obj[i].getY()>ty)&(obj[i].getY()>ty+peremy)) {naprobju[i]=true; naprobj[i]=2;}
				if((obj[i].getY()<ty)&(obj[i].getY()<ty+peremy)) {naprobjd[i]=true; naprobj[i]=4;}

				// point reached: pick one of the three following points at random
				if((dx<5)&(dy<5)){
					// Successors are stored 1-based: at point 2 with obj_tr[gr][2] = {4, 7, 3},
					// rand 0 makes point 6 the next target.
					tek_t[i]=tek_t1[i];
					if(rand==-1){
						tek_t1[i]=etap0data.obj_tr[gr][tek_t[i]][0]-1;
						obj_etap[i]=etap0data.obj_tr[gr][tek_t[i]][0]-1;
					}
					if(rand==0){
						tek_t1[i]=etap0data.obj_tr[gr][tek_t[i]][1]-1;
						obj_etap[i]=etap0data.obj_tr[gr][tek_t[i]][1]-1;
					}
					if(rand==1){
						tek_t1[i]=etap0data.obj_tr[gr][tek_t[i]][2]-1;
						obj_etap[i]=etap0data.obj_tr[gr][tek_t[i]][2]-1;
					}
				}
				// A target index equal to obj_t[gr] wraps to point 0.
				if(obj_etap[i]==obj_t[gr]) obj_etap[i]=0;

				k1=0;
				if(pkobj[i]!=naprobj[i]) obj[i].setFrameSequence(etap0data.obj_go[naprobj[i]-1][i]);
				pkobj[i]=naprobj[i];
				obj[i].nextFrame();

				// The stored position moves with the sprite, so the final loop keeps the walker
				// where it stepped.
				if(naprobjl[i]) {obj[i].move(-perobj2,0); raspxobd[i]=raspxobd[i]-perobj2;}
				if(naprobjr[i]) {obj[i].move(perobj2,0); raspxobd[i]=raspxobd[i]+perobj2;}
				if(naprobju[i]) {obj[i].move(0,-perobj2); raspyobd[i]=raspyobd[i]-perobj2;}
				if(naprobjd[i]) {obj[i].move(0,perobj2); raspyobd[i]=raspyobd[i]+perobj2;}
			}
		}

		// moves towards object kd, stepping back on an obstacle
		if(objtip[i]==2){
			if(obj[i].getX()>obj[kd].getX()) {naprobjl[i]=true; naprobj[i]=3;}
			if(obj[i].getX()<obj[kd].getX()) {naprobjr[i]=true; naprobj[i]=1;}
			if(obj[i].getY()>obj[kd].getY()) {naprobju[i]=true; naprobj[i]=2;}
			if(obj[i].getY()<obj[kd].getY()) {naprobjd[i]=true; naprobj[i]=4;}

			k1=0;
			if(pkobj[i]!=naprobj[i]) obj[i].setFrameSequence(etap0data.obj_go[naprobj[i]-1][i]);
			pkobj[i]=naprobj[i];
			obj[i].nextFrame();

			if(naprobjl[i]){
				perem=true;
				obj[i].move(-perobj2,0); raspxobd[i]=raspxobd[i]-perobj2;
				for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {perem = false;}
				if(!perem) {obj[i].move(perobj2,0); raspxobd[i]=raspxobd[i]+perobj2;}
			}
			if(naprobjr[i]){
				perem=true;
				obj[i].move(perobj2,0); raspxobd[i]=raspxobd[i]+perobj2;
				for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {perem = false;}
				if(!perem) {obj[i].move(-perobj2,0); raspxobd[i]=raspxobd[i]-perobj2;}
			}
			if(naprobju[i]){
				perem=true;
				obj[i].move(0,-perobj2); raspyobd[i]=raspyobd[i]-perobj2;
				for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {perem = false;}
				if(!perem) {obj[i].move(0,perobj2); raspyobd[i]=raspyobd[i]+perobj2;}
			}
			if(naprobjd[i]){
				perem=true;
				obj[i].move(0,perobj2); raspyobd[i]=raspyobd[i]+perobj2;
				for(int j=0; j<=kolfon-1; j++) if((etap0data.fon_obstacle[j]&obj[i].collidesWith(fonPole[j],false))) {perem = false;}
				if(!perem) {obj[i].move(0,-perobj2); raspyobd[i]=raspyobd[i]-perobj2;}
			}
		}
			}
		}

	events();

	// Backgrounds sit at their stage offset plus delraspx/delraspy and the accumulated scroll.
	for(int i=0; i <= kolfon-1; i++)
		{fonPole[i].setPosition(delraspx+peremfonx+etap0data.fonxt[i],
		delraspy+peremfony+etap0data.fonyt[i]);
		}


	for(int i=0; i <= kolline-1; i++)
	{
	// Only sprites 0 to 3 of each line are placed here, so each line needs at least four sprites.
	for(int j=0; j <= 3; j++)
		{line[i][j].setPosition(raspxline[i]+j*etap0data.Widthline[i],
		raspyline[i]);
		}
		}



	for(int i=0; i <= kolobj-1; i++){

			// Objects with obj_krep 1 get their stored position plus the same offsets as the
			// backgrounds, so they scroll with them.
			if(obj_krep[i]==1)
        	obj[i].setPosition(raspxobd[i]+delraspx+peremfonx,
			raspyobd[i]+delraspy+peremfony);

			if( (!vis_obj[i])) obj[i].setPosition(-100, -100);}



	// Clearing the key codes makes events() react to a press in one frame only.
	etap0data.keyCode1 = 0;
	etap0data.keyCode2=0;
	}

	private String getText(String fileName) {
				DataInputStream dis = new DataInputStream(this.getClass().getResourceAsStream(fileName));
				StringBuffer sb = new StringBuffer();
				try {
					// Bytes below 0xC0 keep their code; for example 0xC0 becomes U+0410.
					for (int i; (i = dis.read()) != -1; ) {
						// windows-1251 Cyrillic letters to Unicode
						if (i >= 0xC0 && i <= 0xFF) i += 0x0350;
						sb.append((char)i);
					}
					dis.close();
				} catch (Exception e){}
				return sb.toString();
			}

	// keys 8 and 2 move the objects of group 1 one row down or up (wrapping around)
	void events(){

	// Each check reads the sprite's current Y, which none of these loops change, so one press
	// moves an object exactly one row. With KEY_NUM8, Y 141 becomes 162 and 162 wraps to 77, and
	// later loops still see the old Y and do not chain.
	for(int i=0; i <= kol_obj[1]-1; i++)
			{
			// The match is on on-screen Y, while the new value goes to raspyobd, which the final
			// loop of objrun offsets by delraspy and peremfony.
			if( (etap0data.keyCode1==Canvas.KEY_NUM8) & (obj[gr_obj[1][i]].getY()==162) )
			{raspyobd[gr_obj[1][i]]=77;}}

	for(int i=0; i <= kol_obj[1]-1; i++)
			{
			if( (etap0data.keyCode1==Canvas.KEY_NUM8) & (obj[gr_obj[1][i]].getY()==141) )
			{raspyobd[gr_obj[1][i]]=162;}}

	for(int i=0; i <= kol_obj[1]-1; i++)
			{
			if( (etap0data.keyCode1==Canvas.KEY_NUM8) & (obj[gr_obj[1][i]].getY()==120) )
			{raspyobd[gr_obj[1][i]]=141;}}

	for(int i=0; i <= kol_obj[1]-1; i++)
			{
			if( (etap0data.keyCode1==Canvas.KEY_NUM8) & (obj[gr_obj[1][i]].getY()==98) )
			{raspyobd[gr_obj[1][i]]=120;}}

	for(int i=0; i <= kol_obj[1]-1; i++)
			{
			if( (etap0data.keyCode1==Canvas.KEY_NUM8) & (obj[gr_obj[1][i]].getY()==77) )
			{raspyobd[gr_obj[1][i]]=98;}}

	for(int i=0; i <= kol_obj[1]-1; i++)
			{
			// KEY_NUM2 runs the rows the other way: 162, 141, 120, 98, 77 and back to 162.
			if( (etap0data.keyCode1==Canvas.KEY_NUM2) & (obj[gr_obj[1][i]].getY()==162) )
			{raspyobd[gr_obj[1][i]]=141;}}

	for(int i=0; i <= kol_obj[1]-1; i++)
			{
			if( (etap0data.keyCode1==Canvas.KEY_NUM2) & (obj[gr_obj[1][i]].getY()==141) )
			{raspyobd[gr_obj[1][i]]=120;}}

	for(int i=0; i <= kol_obj[1]-1; i++)
			{
			if( (etap0data.keyCode1==Canvas.KEY_NUM2) & (obj[gr_obj[1][i]].getY()==120) )
			{raspyobd[gr_obj[1][i]]=98;}}

	for(int i=0; i <= kol_obj[1]-1; i++)
			{
			if( (etap0data.keyCode1==Canvas.KEY_NUM2) & (obj[gr_obj[1][i]].getY()==98) )
			{raspyobd[gr_obj[1][i]]=77;}}

	for(int i=0; i <= kol_obj[1]-1; i++)
			{
			if( (etap0data.keyCode1==Canvas.KEY_NUM2) & (obj[gr_obj[1][i]].getY()==77) )
			{raspyobd[gr_obj[1][i]]=162;}}


}}
