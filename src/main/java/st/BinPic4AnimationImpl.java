/*
 * Supplies Bin resources to animations by ID. Only ID 21 is served: "apic" is loaded into slot 1
 * of Res.binPool on first request and reused afterward. Every other ID gets null.
 */
package st;

import com.dralatec.animation.BinPic4Animation;
import com.dralatec.bin.Bin;

public class BinPic4AnimationImpl implements BinPic4Animation {

	@Override
	public Bin getBinPicByID(int ID) {
		Bin b;
		switch(ID) {
		case 21:
			if(Res.binPool.List[1]==null) {
				Bin abs = Bin.getBin("apic");
				Res.binPool.add(1, abs);
			}
			b = Res.binPool.List[1];
			break;
		default:
			b = null;
		break;
		}
		return b;
	}

}
