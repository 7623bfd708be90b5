/*
 * Lets the player pick a peg image. Each of the twelve image views stores a colour name in the
 * static stonekind and calls loadStone. loadStone decodes the matching drawable into
 * Cell.playerbitmap, then finishes the selector if one has been opened. Because loadStone and its
 * inputs are static, it can run with no selector open, as long as resources has been assigned
 * first.
 */
package com.ralmevel.pegsolitaire;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class StoneSelect extends Activity {


	ImageView black,white,red,green,blue,purple,orange,aquamarine,yellow,starstone,pink,brown;
	/**
	 * The default is "black", so loadStone has a valid name before the player chooses anything.
	 */
	public static String stonekind="black";
	
	
	/**
	 * Must be assigned before loadStone runs, since every branch decodes from it; nothing in this
	 * class assigns it.
	 */
	public static Resources resources;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_stone_select);
			// Stored so the static loadStone can close this screen once a stone is chosen.
			stoneSelect=this;
			
			black=findViewById(R.id.black);
			white=findViewById(R.id.white);
			red=findViewById(R.id.red);
			green=findViewById(R.id.green);
			blue=findViewById(R.id.blue);
			purple=findViewById(R.id.purple);
			orange=findViewById(R.id.orange);
			aquamarine=findViewById(R.id.aquamarine);
			yellow=findViewById(R.id.yellow);
			starstone=findViewById(R.id.starstone);
			pink=findViewById(R.id.pink);
			brown=findViewById(R.id.brown);
			
			// Each listener sets the exact name that loadStone compares against. Adding a colour
			// needs both a new listener and a matching branch there.
			black.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="black";
					loadStone();
				}
			});
			
			white.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="white";
					loadStone();
				}
			});
			
			red.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="red";
					loadStone();
				}
			});
			
			green.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="green";
					loadStone();
				}
			});
			
			blue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="blue";
					loadStone();
				}
			});
			
			purple.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="purple";
					loadStone();
				}
			});
			
			orange.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="orange";
					loadStone();
				}
			});
			
			aquamarine.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="aquamarine";
					loadStone();
				}
			});
			
			yellow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="yellow";
					loadStone();
				}
			});
			
			starstone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="starstone";
					loadStone();
				}
			});
			
			pink.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="pink";
					loadStone();
				}
			});
			
			brown.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stonekind="brown";
					loadStone();
				}
			});
		}
		
		/**
		 * Set in onCreate and never cleared, so it refers to the selector created last.
		 */
		static StoneSelect stoneSelect;
		
		/**
		 * The name is matched with equals against each known colour. A name matching none leaves
		 * Cell.playerbitmap unchanged, but the selector is still finished.
		 */
		public static void loadStone(){
			
			if(stonekind.equals("black")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.black);
			}
			
			else if(stonekind.equals("white")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.white);
			}
			
			else if(stonekind.equals("red")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.red);
			}
			
			else if(stonekind.equals("green")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.green);
			}
			
			else if(stonekind.equals("blue")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.blue);
			}
			
			else if(stonekind.equals("purple")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.purple);
			}
			
			else if(stonekind.equals("orange")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.orange);
			}
			
			else if(stonekind.equals("aquamarine")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.aquamarine);
			}
			
			else if(stonekind.equals("yellow")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.yellow);
			}
			
			else if(stonekind.equals("starstone")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.starstone);
			}
			
			else if(stonekind.equals("pink")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.pink);
			}
			
			else if(stonekind.equals("brown")){
				Cell.playerbitmap=BitmapFactory.decodeResource(resources,R.drawable.brown);
			}
			
			// Without the null check, calling loadStone before any selector had opened would fail
			// here.
			if(stoneSelect!=null)
			stoneSelect.finish();
			
		}

}
